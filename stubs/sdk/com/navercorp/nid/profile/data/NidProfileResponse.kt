// Stand-in for the Naver login SDK's profile response. The app reads none of its fields, so it
// carries none. The real SDK is not served by any registry.
package com.navercorp.nid.profile.data

class NidProfileResponse internal constructor()
