/*
 * Replacement for okhttputils' form input (the library isn't served), under the names the copy
 * MultipartRequest gives it: a file to upload under a form field's name.
 */
package unnamed;

import java.io.File;

public class RequestParams {

    public static class FormFile {
        public final String name;
        public final String fileName;
        public final File file;

        public FormFile(String name, String fileName, File file) {
            this.name = name;
            this.fileName = fileName;
            this.file = file;
        }
    }
}
