// Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib.model.Update), not served by Maven Central: an
// available update as the checker found it. No member of it is read by the app.
package org.lzh.framework.updatepluginlib.model;

public class Update {
}
