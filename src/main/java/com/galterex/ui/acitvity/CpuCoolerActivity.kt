package com.galterex.ui.acitvity

/** CPU Cooler: the cleaning screen of type 3, then complete and result. */
class CpuCoolerActivity : FeatureCleanActivity(3)
