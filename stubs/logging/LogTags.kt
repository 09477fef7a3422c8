// Stand-in for the crash-logging helpers' LogTags (served by no registry; imported as logging.LogTags
// and tags.LogTags): the tag that crash-log lines carry.
package logging

object LogTags {
    val tag: String = "AppLock"
}
