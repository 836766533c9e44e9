/*
 * Extends androidx FileProvider and adds nothing, so all behaviour is inherited.
 */
package com.alrilix.android.util;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {

}
