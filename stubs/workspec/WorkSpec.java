// Stand-in for WorkManager's WorkSpec: id, generation and constraints (names of the conditions it waits for).
package workspec;

import java.util.Set;

public class WorkSpec {
    public final String id;
    public final int generation;
    public final Set<String> constraints;

    public WorkSpec(String id, int generation, Set<String> constraints) {
        this.id = id;
        this.generation = generation;
        this.constraints = constraints;
    }

    public boolean hasConstraints() {
        return !constraints.isEmpty();
    }
}
