/* Stand-in for the hotfix runtime's installer: e(optDir, patchFile) would load a patch file; no patch
 * format can be read here, so it only checks that the patch file is there. */
package com.mogujie.aceso;

import java.io.File;

public class a_2 {
    public boolean e(File optDir, File patchFile) {
        return patchFile != null && patchFile.isFile() && optDir != null && optDir.isDirectory();
    }
}
