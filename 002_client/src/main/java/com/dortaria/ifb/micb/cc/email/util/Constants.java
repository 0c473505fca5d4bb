package com.dortaria.ifb.micb.cc.email.util;

/**
 * The e-mail communicator's constants; the communicator names none yet.
 */
public class Constants {
}
