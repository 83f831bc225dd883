/*
 * Declares what editor code can ask its host for, on top of StateHandlerProvider: the asset
 * configuration, two layout inflaters, the theme wrapper returned as the panel manager, and the
 * EditorActivity2 itself.
 */
package ly.img.android.pesdk.ui.activity;

import android.view.LayoutInflater;

import ly.img.android.pesdk.backend.model.state.AssetConfig;

import editor.StateHandlerProvider;

public interface EditorContext extends StateHandlerProvider {
    AssetConfig getAssetConfig();
    LayoutInflater getInflater();
    EditorActivity2.EditorThemeWrapper getPanelManager();
    LayoutInflater getAlternateInflater();
    EditorActivity2 getEditorActivity();
}
