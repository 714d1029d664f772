package com.teltedor.utils

/**
 * What the app keeps of the signed-in user, in memory.
 */
object Caches {
    private var userPhone = ""

    /**
     * Called at sign-in.
     */
    fun saveUserPhone(phone: String) {
        userPhone = phone
    }

    fun getUserPhone(): String = userPhone
}
