package files

import java.io.File

/**
 * The file name of a path, with its suffix: "/a/b/report.pdf" gives "report.pdf"; null gives "".
 */
fun String?.fileName(): String {
    if (this == null) return ""
    return File(this).name
}
