// Stand-in for the Firebase Kotlin entry point (com.google.firebase.Firebase), whose SDK is not
// served here. Its extensions, such as Firebase.analytics, hang off this object.
package com.google.firebase

object Firebase
