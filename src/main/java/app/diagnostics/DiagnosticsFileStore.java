/*
 * Ties the generic entry store to one fixed JSON Lines file of diagnostic entries at a relative
 * path, and keeps the file system object it was given.
 */
package app.diagnostics;

import Ke.m_2;

import Sd.C_2;

public final class DiagnosticsFileStore extends m_2<DiagnosticEntry> {

    public final C_2 fileSystem;

    public DiagnosticsFileStore(C_2 fileSystem) {
        super(fileSystem, "RevenueCat/diagnostics/diagnostic_entries.jsonl", null, null);
        this.fileSystem = fileSystem;
    }

}
