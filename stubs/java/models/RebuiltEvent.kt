// Stand-in for the editor SDK's models.RebuiltEvent (SDK core, served by no registry; no file of the
// tree holds it under any name): the type UiState's settings key names. Nothing reads a member of it.
package models

class RebuiltEvent
