// Stand-in for the editor SDK's eglfactory.DefaultContextFactory (SDK core, served by no registry):
// the GL thread only keeps one in its EGL helper and calls no member of it.
package eglfactory

class DefaultContextFactory
