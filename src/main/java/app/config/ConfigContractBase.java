package app.config;

/**
 * Joins the configuration-level contracts into one type.
 */
public abstract class ConfigContractBase implements
        uh.b_2,
        zh.a_2.a_3,
        zh.b_2.d_2,
        ci.a_2
{
}
