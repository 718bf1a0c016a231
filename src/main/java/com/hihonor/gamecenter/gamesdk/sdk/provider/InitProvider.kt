/*
 * Uses a ContentProvider's onCreate, which Android runs during app startup before
 * Application.onCreate, to pass the Application to GCJointSdk without an explicit call from the
 * host app. Every data operation is a stub that returns null or 0.
 */
package com.hihonor.gamecenter.gamesdk.sdk.provider

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

import com.hihonor.gamecenter.gcjointsdk.sdk.GCJointSdk

/**
 * 初始化用的provider
 */
class InitProvider : ContentProvider() {

    override fun onCreate(): Boolean {

        // The cast relies on the provider's context being the Application instance. A null context
        // would throw here.
        GCJointSdk.setApplication(context as Application)
        return true
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {

        return null
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {

        return 0
    }

    override fun getType(uri: Uri): String? {

        return null
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?,
    ): Cursor? {

        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {

        return 0
    }
}
