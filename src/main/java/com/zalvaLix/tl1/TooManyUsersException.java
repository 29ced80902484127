package com.zalvaLix.tl1;

/**
 * This exception raised when the NE find that too many users are login
 */
public class TooManyUsersException extends RuntimeException {
}
