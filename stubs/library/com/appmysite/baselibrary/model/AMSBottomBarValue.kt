// Stand-in for the outside UI library, written from the app's calls (not the real library).
package com.appmysite.baselibrary.model

/** Configuration of AMSBottomBar: its items, colours and whether labels are shown. */
class AMSBottomBarValue(
    val bottomMenuList: List<AMSBottomMenuList>,
    val textNormalColor: AMSColorItem?,
    val textSelectedColor: AMSColorItem?,
    val imageNormalColor: AMSColorItem?,
    val imageSelectedColor: AMSColorItem?,
    val borderColor: AMSColorItem?,
    val showText: Boolean
) {
    object Builder {
        private var list: List<AMSBottomMenuList> = emptyList()
        private var textNormal: AMSColorItem? = null
        private var textSelected: AMSColorItem? = null
        private var imageNormal: AMSColorItem? = null
        private var imageSelected: AMSColorItem? = null
        private var border: AMSColorItem? = null
        private var showText = true

        fun setBottomMenuList(list: List<AMSBottomMenuList>?): Builder { this.list = list ?: emptyList(); return this }
        fun setTextNormalColor(color: AMSColorItem?): Builder { textNormal = color; return this }
        fun setTextSelectedColor(color: AMSColorItem?): Builder { textSelected = color; return this }
        fun setImageNormalColor(color: AMSColorItem?): Builder { imageNormal = color; return this }
        fun setImageSelectedColor(color: AMSColorItem?): Builder { imageSelected = color; return this }
        fun setBorderColor(color: AMSColorItem?): Builder { border = color; return this }
        fun setShowText(show: Boolean): Builder { showText = show; return this }

        fun build(): AMSBottomBarValue {
            val value = AMSBottomBarValue(ArrayList(list), textNormal, textSelected, imageNormal, imageSelected, border, showText)
            list = emptyList(); textNormal = null; textSelected = null; imageNormal = null
            imageSelected = null; border = null; showText = true
            return value
        }
    }
}
