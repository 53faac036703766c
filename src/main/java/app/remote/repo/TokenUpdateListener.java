/*
 * Interface that extends TokenRegistrar.TokenApiProvider without adding members.
 */
package app.remote.repo;

public interface TokenUpdateListener extends TokenRegistrar.TokenApiProvider {
}
