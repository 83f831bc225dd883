// Stand-in for the editor SDK's class-presence helper (SDK core, served by no registry): loads the
// class, so a module left out of the app throws NoClassDefFoundError where the caller catches it.
package classes

import kotlin.reflect.KClass

fun KClass<*>.ensureClassLoaded() {
  Class.forName(java.name, true, java.classLoader)
}
