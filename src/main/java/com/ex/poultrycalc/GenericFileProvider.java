package com.ex.poultrycalc;

import androidx.core.content.FileProvider;

/**
 * A separate subclass lets this provider be declared in the manifest under its own class name.
 */
public class GenericFileProvider extends FileProvider {
}
