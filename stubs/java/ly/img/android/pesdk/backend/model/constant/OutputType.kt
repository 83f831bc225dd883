// Stand-in for the editor SDK's output constants (SDK core, served by no registry); the files also
// name them constant.OutputType / OutputMode / ExportFormat, which point here. OutputType: where
// the export is written (a temp file, the caller's Uri, the gallery), in the order ExportTask's
// ordinals read it. OutputMode: whether accept exports always, only when the edit changed
// something, or never. ExportFormat: the export's file format, AUTO following the source.
package ly.img.android.pesdk.backend.model.constant

enum class OutputType { TEMP, USER_URI, GALLERY_URI }

enum class OutputMode { EXPORT_ALWAYS, EXPORT_IF_NECESSARY, EXPORT_NEVER }

enum class ExportFormat { AUTO }
