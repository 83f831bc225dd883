// Stand-in for the editor SDK's AssetsResolver (SDK code, served by no registry; no file of the
// project holds it): what a temporary asset was resolved by; an Asset only parcels it.
package app.media3

import android.os.Parcelable

interface AssetsResolver<T> : Parcelable
