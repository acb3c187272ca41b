/*
 * Passes the source, destination and transformer unchanged to FileTransformTask and adds no
 * behavior of its own.
 */
package unnamed;

import java.io.File;

public final class FileCopyTask extends FileTransformTask {
    public FileCopyTask(File src, File dest, StringTransformer trans) {
        super(src, dest, trans);
    }
}
