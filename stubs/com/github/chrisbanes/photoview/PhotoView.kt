// Stand-in for PhotoView, which no registry here serves: the ImageView that the map is shown in; zooming is not
// rebuilt.
package com.github.chrisbanes.photoview

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

class PhotoView(context: Context, attributeSet: AttributeSet?) : ImageView(context, attributeSet)
