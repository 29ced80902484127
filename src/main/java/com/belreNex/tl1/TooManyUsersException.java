package com.belreNex.tl1;

/**
 * RuntimeException thrown when there are too many users
 */

public class TooManyUsersException extends RuntimeException{
}
