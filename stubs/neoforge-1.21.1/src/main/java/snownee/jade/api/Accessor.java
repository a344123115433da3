// Stand-in for Jade's Accessor: what the player looks at.
package snownee.jade.api;

public interface Accessor<T> {
    T getTarget();
}
