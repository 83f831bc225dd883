// Stand-in for the editor SDK's tool descriptor (SDK core, served by no registry): a tool id and
// the panel class that shows it. The files also name it tools.ToolDescriptor; that reference
// points here.
package models

import ly.img.android.pesdk.ui.panels.AbstractToolPanel

data class ToolDescriptor(val id: String, val panelClass: Class<out AbstractToolPanel>)
