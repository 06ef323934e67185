// Stand-in for okdownload's CustomProcessFileStrategy (com.liulishuo.okdownload.core.file; the served okdownload 1.0.7
// lacks it): the served ProcessFileStrategy with its default file handling.
package com.liulishuo.okdownload.core.file;

public class CustomProcessFileStrategy extends ProcessFileStrategy {
}
