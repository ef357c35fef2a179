package com.galterex.ui.acitvity

/** Phone Booster: the cleaning screen of type 1, then complete and result. */
class PhoneBoosterActivity : FeatureCleanActivity(1)
