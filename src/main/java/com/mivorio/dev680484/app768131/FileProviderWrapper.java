/*
 * Subclass of the support FileProvider that adds no behaviour of its own.
 */
package com.mivorio.dev680484.app768131;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {

}
