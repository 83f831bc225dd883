// Stand-in for the editor SDK's export engine (SDK core, served by no registry; ExportRunnable names
// it export.ExportEngine, the same class): holds the handler the export's result goes to. The
// export chain itself (ExportRunnable -> RoxSaveOperation -> savers) is built by the export issue.
package engine

import editor.ExportResultHandler

class ExportEngine(val resultHandler: ExportResultHandler)
