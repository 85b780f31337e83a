// Stand-in for the sorcery mod's CursedTechnique (see README): the techniques, each with its
// domain and abilities.
package radon.jujutsu_kaisen.capability.data.sorcerer;

import radon.jujutsu_kaisen.ability.base.Ability;

public enum CursedTechnique {
    LIMITLESS, SHRINE;

    private final Ability domain;
    private final Ability[] abilities;

    CursedTechnique(Ability domain, Ability... abilities) {
        this.domain = domain;
        this.abilities = abilities;
    }

    CursedTechnique() {
        this(null);
    }

    public Ability[] getAbilities() { return abilities; }
}
