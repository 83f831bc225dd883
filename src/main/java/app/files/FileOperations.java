/*
 * Contract for preparing, deleting and creating a file, each given a single File.
 */
package app.files;

import java.io.File;

public interface FileOperations {

    void prepare(File file);

    void delete(File file);

    void create(File file);
}
