package files

import org.apache.commons.io.FileUtils
import java.io.File

object FileCopier {

    /**
     * Moves source to destination (a rename, or a copy and delete across file systems). Throws an
     * IOException when the move fails or destination already exists.
     */
    fun moveFile(source: File, destination: File) {
        FileUtils.moveFile(source, destination)
    }
}
