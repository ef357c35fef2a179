package com.galterex.ui.acitvity

/** Battery Saver: the cleaning screen of type 2, then complete and result. */
class BatterySaverActivity : FeatureCleanActivity(2)
