// Stand-in for WorkManager's WorkSpecKt: generationalId, the (id, generation) pair.
package workspec;

import java.util.Map;

public class WorkSpecIds {
    public static Map.Entry<String, Integer> generationalId(WorkSpec workSpec) {
        return Map.entry(workSpec.id, workSpec.generation);
    }
}
