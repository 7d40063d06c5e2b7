/*
 * Gives sponsor companies a local logo path, reusing a PNG cached in the app's private sponsors
 * directory or else fetching the logo from Firebase Storage. The download resolves the file's URL,
 * Glide decodes it to a bitmap, and a custom target writes that bitmap to the cache file on a new
 * thread before setting company.url. The url therefore appears asynchronously on a first download,
 * while later calls find the cached file and set it at once.
 */
package com.valrenia.ceatcareerfair2018.util

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.valrenia.ceatcareerfair2018.activity.MainActivity
import com.google.firebase.storage.StorageReference

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import org.raldelio.mpp.mobile.Company

class ImageUtil(private val storageRef: StorageReference, private val context: Context) {

    fun addCompanyImageURL(company: Company) {
        try {
            // Non-sponsors are left untouched, so their url is never set here.
            if (company.isSponsor) {
                val f = getFile(company)
                if (f.exists()) {
                    company.url = f.absolutePath

                } else {
                    val spaceRef = storageRef.child(company.logo)

                    spaceRef.downloadUrl.addOnSuccessListener { uri ->
                        uri?.let {
                            // The Glide request is started only while the hosting activity reports
                            // itself active.
                            if ((context as MainActivity).isActive) Glide.with(context)
                                .asBitmap()
                                .load(it)
                                .into(glideImageTarget(company))
                        }
                    }.addOnFailureListener { exception ->
                        Log.e("Exception", "$company $exception")
                    }
                }
            }
        } catch (e: Exception) {
            // Image loading failures are ignored
        }
    }

    private fun glideImageTarget(company: Company): CustomTarget<Bitmap> {
        val target: CustomTarget<Bitmap> = object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // Compression and file writing run off the callback thread, and company.url is set
                // only after compress returns.
                Thread(Runnable {
                    val myImageFile = File(root, company.logo)
                    try {
                        val fos = FileOutputStream(myImageFile)
                        resource.compress(Bitmap.CompressFormat.PNG, 100, fos)
                        company.url = myImageFile.absolutePath
                        fos.close()
                    } catch (e: IOException) {
                        Log.d("DownloadError", e.toString())
                    }
                    Log.i("image", "image saved to >>>" + myImageFile.absolutePath);
                }).start()
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        }

        return target
    }

    /**
     * Computed once at construction; getDir creates the directory if it does not exist yet.
     */
    private val root = ContextWrapper(context.applicationContext).getDir("sponsors", Context.MODE_PRIVATE)

    private fun getFile(company: Company): File {
        return File(root, company.logo)
    }
}
