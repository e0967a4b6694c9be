/*
 * Gathers five interfaces into one abstract type with no members, so a single concrete subclass
 * must implement every one of their methods.
 */
package com.telletix.locari;

import app.config.ApplicationInjector;

import settings.AppSettingsProvider;

import postlist.PostCollectionListComposables.ModuleEventListener;

import moduleconfig.ModuleConfigSource;

public abstract class LocariComponentBase implements ApplicationInjector,
    ModuleEventListener, ModuleConfigSource.ModuleConfigListener,
    LocariAppGlideModule.GlideComponentRegistrar,
    AppSettingsProvider {
}
