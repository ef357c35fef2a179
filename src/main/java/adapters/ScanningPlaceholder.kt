package adapters

/** Partial-bind payload of the scan list; key "state" rebinds a row's scan state only. */
class ScanningPlaceholder(val key: String = "state")
