// Stand-in for the editor SDK's LicenseLock (SDK core, served by no registry): the monitor object
// LicenseManager guards its licence state with.
package editor.license;

public final class LicenseLock {
}
