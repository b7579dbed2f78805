// Stand-in for the outside UI library, written from the app's calls (not the real library).
package com.appmysite.baselibrary.model

import com.appmysite.baselibrary.utils.AMSViewUtils

/** A colour: one stop (NORMAL) or a LINEAR / CIRCLE gradient over several stops. */
class AMSColorModel(
    var colorList: List<AMSColorItem>? = null,
    var colorAngle: Float = 0f,
    var colorType: AMSViewUtils.ColorType = AMSViewUtils.ColorType.NORMAL
) {
    /** Called as AMSColorModel.Builder.setColorAngle(a).setColorType(t).setColorList(l).build(). */
    object Builder {
        private var angle = 0f
        private var type = AMSViewUtils.ColorType.NORMAL
        private var list: List<AMSColorItem>? = null

        fun setColorAngle(angle: Float?): Builder { this.angle = angle ?: 0f; return this }
        fun setColorType(type: AMSViewUtils.ColorType?): Builder { this.type = type ?: AMSViewUtils.ColorType.NORMAL; return this }
        fun setColorList(list: List<AMSColorItem>?): Builder { this.list = list; return this }

        fun build(): AMSColorModel {
            val model = AMSColorModel(list, angle, type)
            angle = 0f; type = AMSViewUtils.ColorType.NORMAL; list = null
            return model
        }
    }
}
