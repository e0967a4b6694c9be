package app.config;

/**
 * Joins the item-level contracts into one type.
 */
public abstract class ItemContractBase
        implements
        uh.d_2
        , yh.d_2.b_2
        , ci.a_2
{
}
