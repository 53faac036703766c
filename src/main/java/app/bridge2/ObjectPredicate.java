/*
 * Wraps a stored function object as a Predicate of Object; test returns whatever one static call
 * gives for that function and the tested value.
 */
package app.bridge2;

import com.microsoft.clarity.g.I_2;
import com.microsoft.clarity.g.J_2;

import java.util.function.Predicate;

import app.functions.Function1;

public final class ObjectPredicate implements Predicate<Object> {
    public final Function1 filter;

    public ObjectPredicate(I_2 function1) {
        filter = function1;
    }

    @Override
    public final boolean test(Object obj) {
        return J_2.a(filter, obj);
    }
}
