package app.di.activity;

/**
 * Service-level base holding just the two component contracts.
 */
public abstract class ServiceComponentBase implements cb.b_2.d_2,
  gb.a_2 {
}
