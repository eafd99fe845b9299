// Stand-in for Google Places' AutocompleteFilter, which no registry serves at a support-library
// version. There is no place search here for it to narrow, so it only keeps the builder calls
// the app makes compiling and running.
package com.google.android.gms.location.places;

public final class AutocompleteFilter {

    public static final class Builder {
        public Builder setTypeFilter(int typeFilter) {
            return this;
        }

        public Builder setCountry(String country) {
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter();
        }
    }
}
