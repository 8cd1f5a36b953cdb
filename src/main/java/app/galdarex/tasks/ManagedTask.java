/*
 * Task holding two manager references: the second is passed to the BaseManagerTask constructor,
 * and the first is kept in the manager field.
 */
package app.galdarex.tasks;

import app.galdarex.tasks.base.BaseManagerTask;

@SuppressWarnings("all")
public class ManagedTask extends BaseManagerTask {
    public final GaldaRexManager manager;

    public ManagedTask(GaldaRexManager galdaRexManager, GaldaRexManager galdaRexManager2) {
        super(galdaRexManager2);
        this.manager = galdaRexManager;
    }
}
