/*
 * Replacement for okhttputils' form builder, only its file input (the library isn't served), for
 * the copy PostFormRequest: a file to upload under a form field's name.
 */
package com.zhy.http.okhttp.builder;

import java.io.File;

public class PostFormBuilder {

    public static class FileInput {
        public final String name;
        public final String fileName;
        public final File file;

        public FileInput(String name, String fileName, File file) {
            this.name = name;
            this.fileName = fileName;
            this.file = file;
        }
    }
}
