package z3

/** Partial-bind payload of [MireRiaAdapter]; key "state" rebinds a row's scan state only. */
class ItemPayload(val key: String)
