/*
 * Opens the database once per process, before any screen can query it.
 */
package com.zaltatro.baik

import android.app.Application
import com.zaltatro.baik.util.SQLdm

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        SQLdm.init(this)
    }
}
