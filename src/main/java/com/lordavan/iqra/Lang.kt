package com.lordavan.iqra

/** App language: English or Urdu. */
enum class Lang(val code: String) {
    EN("en"),
    UR("ur");

    companion object {
        /**
         * Any code other than "ur", including null, yields EN.
         */
        fun from(code: String?): Lang = if (code == "ur") UR else EN
    }
}
