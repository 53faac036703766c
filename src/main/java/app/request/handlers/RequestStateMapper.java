/*
 * Rewrites an image request state by swapping in a configured w0.c_2 when one is supplied. c_2
 * states take startMapper. b_3 states take errorMapper when their result's c is a
 * NullRequestDataException, and successMapper otherwise. Every other state, and any state whose
 * chosen mapper is null, is returned unchanged.
 */
package app.request.handlers;

import coil3.request.NullRequestDataException;

import E4.e_2;

import app.functions.l_2;

import app.image.compose.g_2;

public final class RequestStateMapper implements l_2 {
    public final w0.c_2 startMapper;

    public final w0.c_2 errorMapper;

    public final w0.c_2 successMapper;

    public RequestStateMapper(w0.c_2 startMapper, w0.c_2 errorMapper, w0.c_2 successMapper) {
        this.startMapper = startMapper;
        this.errorMapper = errorMapper;
        this.successMapper = successMapper;
    }

    @Override // nc.l_2
    public final Object invoke(Object obj) {
        w0.c_2 painter;
        w0.c_2 replacement;
        g_2.b_2 state = (g_2.b_2) obj;
        if (state instanceof g_2.b_2.c_2) {
            g_2.b_2.c_2 current = (g_2.b_2.c_2) state;
            painter = this.startMapper;
            if (painter != null) {
                // A new state is built rather than the incoming one being altered, so the caller's
                // state object is left as it was.
                return new g_2.b_2.c_2(painter);
            }
            return current;
        } else if (!(state instanceof g_2.b_2.b_3)) {
            return state;
        } else {
            g_2.b_2.b_3 errorState = (g_2.b_2.b_3) state;
            e_2 result = errorState.b;
            if (result.c instanceof NullRequestDataException) {
                replacement = this.errorMapper;
                if (replacement == null) {
                    return errorState;
                }
            } else {
                replacement = this.successMapper;
                if (replacement == null) {
                    return errorState;
                }
            }
            // The original result is carried over, so only the painter slot changes.
            return new g_2.b_2.b_3(replacement, result);
        }
    }
}
