package com.cydanix.baselibrary.util;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The library's Glide module. The annotation processor would generate GlideApp, GlideRequest,
 * GlideOptions and com.bumptech.glide.GeneratedAppGlideModuleImpl from it; those are kept in the
 * tree instead, so GlideApp.with(...) hands out GlideRequests.
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {

    /**
     * Modules are not read from AndroidManifest meta-data, only this one is used.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
